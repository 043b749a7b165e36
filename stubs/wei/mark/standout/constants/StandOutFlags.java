/*
 * Single-bit window flags, meant to be combined with bitwise OR.
 */
package wei.mark.standout.constants;

/**
 * Stand-in for the StandOut floating-window library: the window flag bits returned by getFlags.
 */
public class StandOutFlags {
	public static final int FLAG_BODY_MOVE_ENABLE = 1;
	public static final int FLAG_WINDOW_EDGE_LIMITS_ENABLE = 1 << 1;
	public static final int FLAG_WINDOW_FOCUSABLE_DISABLE = 1 << 2;
}
