package rm.com.audiowave;

public final class R {
    public static final class attr {
        public static final int animateExpansion = 0x7f0100d5;
        public static final int chunkHeight = 0x7f0100d0;
        public static final int chunkRadius = 0x7f0100d2;
        public static final int chunkSpacing = 0x7f0100d3;
        public static final int chunkWidth = 0x7f0100cf;
        public static final int minChunkHeight = 0x7f0100d1;
        public static final int progress = 0x7f0100d4;
        public static final int waveColor = 0x7f0100ce;
    }
    public static final class styleable {
        public static final int AudioWaveView_animateExpansion = 0x00000007;
        public static final int AudioWaveView_chunkHeight = 0x00000002;
        public static final int AudioWaveView_chunkRadius = 0x00000004;
        public static final int AudioWaveView_chunkSpacing = 0x00000005;
        public static final int AudioWaveView_chunkWidth = 0x00000001;
        public static final int AudioWaveView_minChunkHeight = 0x00000003;
        public static final int AudioWaveView_progress = 0x00000006;
        public static final int AudioWaveView_waveColor = 0x00000000;
        public static final int[] AudioWaveView = {
                0x7f0100ce, 0x7f0100cf, 0x7f0100d0, 0x7f0100d1,
                0x7f0100d2, 0x7f0100d3, 0x7f0100d4, 0x7f0100d5,
        };
    }
}
