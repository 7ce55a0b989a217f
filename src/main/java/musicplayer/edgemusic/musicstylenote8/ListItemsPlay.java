/*
 * Holds a list entry's name and its position (posl), set through the two-argument constructor or
 * the setters; the empty constructor leaves name null and posl 0.
 */
package musicplayer.edgemusic.musicstylenote8;

public class ListItemsPlay {
    private boolean stat;
    private String name;
    private String status;
    private String profilePic;
    private int posl;
    private long id;

    public ListItemsPlay()
    {

    }
    public ListItemsPlay(String name,int pos)
    {
        this.name=name;
        this.posl=pos;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosl() {
        return posl;
    }

    public void setPosl(int posl) {
        this.posl = posl;
    }

}
