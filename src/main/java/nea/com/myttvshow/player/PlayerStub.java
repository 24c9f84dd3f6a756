package nea.com.myttvshow.player;

/**
 * Every method is a no-op: getId and getState return 0, isPlaying returns false, and each setter
 * returns null rather than this.
 */
public class PlayerStub implements Player {

    @Override
    public int getId() {
        return 0;
    }

    public PlayerStub setTitle(String title) {
        return null;
    }

    public PlayerStub setCallback(Callback callback) {
        return null;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public int getState() {
        return 0;
    }

    public PlayerStub setPosition(int pos) {
        return null;
    }

    public PlayerStub setUrl(String url) {
        return null;
    }


    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void play() {

    }

    @Override
    public void pause() {

    }

    public void reset() {
    }

}
