package listener;

public interface IndexSource {

    int getIndex(int position);

}
