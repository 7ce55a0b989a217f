/*
 * Name and id holder; the id can be set but has no getter, so only the name reads back.
 */
package musicplayer.edgemusic.musicstylenote8;

/**
 * One row of PlayHan's lish table.
 */
public class PlayListItems {
    private int id;
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setID(int id) {
        this.id = id;
    }
}
