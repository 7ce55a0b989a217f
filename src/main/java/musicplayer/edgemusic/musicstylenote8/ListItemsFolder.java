package musicplayer.edgemusic.musicstylenote8;

/**
 * One folder row name.
 */
public class ListItemsFolder {
    private String name;

    public String getName() {
        return name;
    }
}
