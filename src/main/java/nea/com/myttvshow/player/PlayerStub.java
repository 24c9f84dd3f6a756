package nea.com.myttvshow.player;

/**
 * Every method is a no-op: getId and getState return 0, isPlaying returns false, and each setter
 * returns this, so calls can be chained.
 */
public class PlayerStub implements Player {

    @Override
    public int getId() {
        return 0;
    }

    public PlayerStub setTitle(String title) {
        return this;
    }

    public PlayerStub setCallback(Callback callback) {
        return this;
    }

    @Override
    public void setState(int state) {

    }

    @Override
    public int getState() {
        return 0;
    }

    public PlayerStub setPosition(int pos) {
        return this;
    }

    public PlayerStub setUrl(String url) {
        return this;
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
