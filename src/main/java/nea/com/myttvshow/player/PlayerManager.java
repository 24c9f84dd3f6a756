/*
 * Keeps players by id in a process-wide singleton and tracks one current player through currentId
 * and the playing flag. add starts the first player registered while nothing plays. stop,
 * playFirst and switchTo move the flag and the id between players. A second switchTo on the
 * current player gives it state 5, so playAll passes over it.
 */
package nea.com.myttvshow.player;

import android.util.SparseArray;

public class PlayerManager {
	private boolean playing = false;
	private int currentId = 0;
	private SparseArray<Player> players = new SparseArray<Player>();
	public static PlayerManager getInstance() {
		return PlayerManager.Holder.instance;
	}
	private static final class Holder {
		private static final PlayerManager instance = new PlayerManager();
	}
	
	public void remove(int id) {
		players.remove(id);
	}

	public void add(Player player) {
		// A duplicate id is ignored, so the earlier player stays registered and is not restarted.
		if(players.get(player.getId()) == null) {
			players.put(player.getId(), player);
			if (!playing) {
            	player.play();
            	currentId = player.getId();
            	playing = true;
            }
		}
	}
	
	public void clear() {
		players.clear();
	}
	
	/**
	 * Several players may end up playing at once, and currentId ends at the last one started; if
	 * every player has state 5, the playing flag stays false.
	 */
	public void playAll(int currentId) {
		if(!playing) {
			if(players == null || players.size() == 0) {
				playing = false;
				return;
			}
	        // starts every player whose state is not 5
	        for (int i = 0; i < players.size(); i++) {
	        	Player player = players.valueAt(i);
	        	if(player.getState() != 5) {
		            player.play();
		            this.currentId = player.getId();
		            playing = true;
	        	}
		    }
		}
    }
    
    public void playFirst() {
		if(!playing) {
			if(players == null || players.size() == 0) {
				playing = false;
				currentId = 0;
				return;
	        }
	        players.valueAt(0).play();
            currentId = players.valueAt(0).getId();
            playing = true;
        } 
	}

	/**
	 * Stopping the current player clears the playing flag, so playFirst can start another;
	 * currentId is left as it is.
	 */
	public void stop(int id) {
		Player player = players.get(id);
		if (player != null) {
			player.pause();
			if (id == currentId) {
				playing = false;
			}
		}
	}

    public void reset() {
    	clear();
    }

    public void switchTo(int id) {
    	if(currentId != id) {
    	   if(players.get(currentId) != null) {
    		   players.get(currentId).pause();
    		   players.get(currentId).setState(0);
    		   playing = false;
    		   currentId = 0;
    	   }
    	   if(players.get(id) != null) {
    		   players.get(id).play();
    		   currentId = id;
    		   playing = true;
    	   }
    	} else {
    	   if(players.get(currentId) != null) {
    		   // Toggles the current player: if it is playing, it is paused, given state 5 and the
    		   // others are started through playAll; otherwise it resumes and stays current.
    		   if(players.get(currentId).isPlaying()) {
        		   players.get(currentId).pause();
        		   players.get(currentId).setState(5);
        		   playing = false;
        		   currentId = 0;
        		   playAll(id);
    		   }else {
    		       players.get(currentId).play();
    		       playing = true;
    		       currentId = players.get(id).getId();
    		   }
    	   }
    	}
    }

}
