package musicplayer.edgemusic.musicstylenote8;

/**
 * One row of the album, artist, genre or playlist lists: name is the album name, status the
 * artist, genre or playlist name, id the album, genre or playlist id.
 */
public class ListItemsAl {
    private String name;
    private String status;
    private long id;

    public ListItemsAl(String name, String status, long id) {
        this.name = name;
        this.status = status;
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public String getStatus() {
        return status;
    }

    public long getID() {
        return id;
    }
}
