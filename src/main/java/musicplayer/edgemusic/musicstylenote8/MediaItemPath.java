package musicplayer.edgemusic.musicstylenote8;

/**
 * Element type of PlayerConstants.FOLDER; nothing reads its members.
 */
public class MediaItemPath {
}
