package musicplayer.edgemusic.musicstylenote8;

// EqualizerAct only declares a field of this type and never uses it.
public class RippleView {
}
