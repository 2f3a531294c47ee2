package thod.krishna2;

/** One song of a list: its title. */
public class SongDetails {

    private String text;

    public void setText(String text) {
        this.text = text;
    }
}
