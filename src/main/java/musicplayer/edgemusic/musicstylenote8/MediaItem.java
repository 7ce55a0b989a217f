/*
 * Plain data holder for one media row: setters fill it from a MediaStore cursor and getters read
 * it back, with no checks, so unset fields stay 0 or null. Album rows use only album, artist and
 * albumId.
 */
package musicplayer.edgemusic.musicstylenote8;

/**
 * One song or album. id is the favourites row id, songid the media id.
 */
public class MediaItem {
    private int id;
    private long songid;
    private String title;
    private String artist;
    /**
     * Package-private, unlike the other fields, so same-package code may read or write it without
     * the accessors.
     */
    String album;
    private long albumId;
    /**
     * Milliseconds, as read from MediaStore's DURATION column.
     */
    private long duration;
    private String composer;
    /**
     * File path from the DATA column; the player passes it to setDataSource.
     */
    private String path;

    public MediaItem() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getSongid() {
        return songid;
    }

    public void setSongid(long songid) {
        this.songid = songid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArtist() {
        return artist;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getAlbum() {
        return album;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public long getAlbumId() {
        return albumId;
    }

    public void setAlbumId(long albumId) {
        this.albumId = albumId;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getComposer() {
        return composer;
    }

    public void setComposer(String composer) {
        this.composer = composer;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        // Null for album rows, which never set a title.
        return title;
    }
}
