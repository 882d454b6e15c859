/*
 * Maps the int modes used elsewhere to zero-based positions, so switch code can index per-mode
 * tables; values, ordinal and indexOf agree that mode m sits at position m - 1.
 */
package mode;

/**
 * Switch helpers for the int modes the dialogs and SessionPrefs use. Modes count from 1; 0 stands
 * for no mode.
 */
public final class BioLoginMode {
    // The modes 1..count
    public static int[] values(int count) {
        int[] modes = new int[count];
        for (int i = 0; i < count; i++) {
            // E.g. count 3 gives {1, 2, 3}.
            modes[i] = i + 1;
        }
        return modes;
    }

    // Position of a mode among values(); mode 0 (none) throws
    public static int ordinal(int mode) {
        if (mode == 0) {
            throw new NullPointerException();
        }
        return mode - 1;
    }

    // Same position, but mode 0 gives -1 so a switch takes its default branch
    public static int indexOf(int mode) {
        return mode - 1;
    }
}
