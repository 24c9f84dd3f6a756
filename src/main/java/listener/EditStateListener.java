package listener;

public interface EditStateListener {

    int applyEditState(int state);

}
