package musicplayer.edgemusic.musicstylenote8;

/**
 * Element type of PlayerConstants.FLODER; nothing reads its members.
 */
public class MediaItemPath {
}
