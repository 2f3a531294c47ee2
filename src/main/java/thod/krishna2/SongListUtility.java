/*
 * Turns asset file names into song entries; only names ending in ".mp3" (case-sensitive) are kept,
 * with the extension cut off, e.g. "om.mp3" becomes "om".
 */
package thod.krishna2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

class SongListUtility {

    /**
     * A field, so a second call on the same instance appends to the earlier entries.
     */
    private final ArrayList<HashMap<String, String>> songsList = new ArrayList<>();

    public SongListUtility() {
    }


    public ArrayList<HashMap<String, String>> getPlayList(String[] files) {



        for (String file : files) {
            HashMap<String, String> song = new HashMap<>();
            if (file.endsWith(".mp3")) {
                file = file.substring(0, file.length() - 4);
                song.put("songTitle", file);
                songsList.add(song);
            }
        }
        System.out.println("song name "+Arrays.toString(songsList.toArray()));

        return songsList;
    }

}
