// Stand-in for the Savitzky-Golay filter library (mr.go.sgfilter): least-squares polynomial smoothing.
package mr.go.sgfilter;

public class SGFilter {
    private final int nl;

    public SGFilter(int nl, int nr) {
        this.nl = nl;
    }

    /**
     * Coefficient k weighs the sample at offset k - nl: the value at 0 of the polynomial of the
     * given degree fitted by least squares to the samples at offsets -nl..nr.
     */
    public static double[] computeSGCoefficients(int nl, int nr, int degree) {
        int m = degree + 1;
        // Normal equations (A^T A) x = e0, with A[j][p] = (j - nl)^p.
        double[][] a = new double[m][m + 1];
        for (int r = 0; r < m; r++) {
            for (int c = 0; c < m; c++) {
                for (int t = -nl; t <= nr; t++) {
                    a[r][c] += Math.pow(t, r + c);
                }
            }
            a[r][m] = r == 0 ? 1 : 0;
        }
        for (int col = 0; col < m; col++) {
            int best = col;
            for (int r = col + 1; r < m; r++) {
                if (Math.abs(a[r][col]) > Math.abs(a[best][col])) {
                    best = r;
                }
            }
            double[] tmp = a[col];
            a[col] = a[best];
            a[best] = tmp;
            for (int r = 0; r < m; r++) {
                if (r != col) {
                    double f = a[r][col] / a[col][col];
                    for (int c = col; c <= m; c++) {
                        a[r][c] -= f * a[col][c];
                    }
                }
            }
        }
        double[] coeffs = new double[nl + nr + 1];
        for (int p = 0; p < m; p++) {
            double x = a[p][m] / a[p][p];
            for (int k = 0; k < coeffs.length; k++) {
                coeffs[k] += x * Math.pow(k - nl, p);
            }
        }
        return coeffs;
    }

    /**
     * The window's right width comes from coeffs. Samples beyond either end take the value of the nearest end sample.
     */
    public float[] smooth(float[] data, double[] coeffs) {
        float[] out = new float[data.length];
        for (int i = 0; i < data.length; i++) {
            double sum = 0;
            for (int k = 0; k < coeffs.length; k++) {
                int j = Math.min(data.length - 1, Math.max(0, i + k - nl));
                sum += coeffs[k] * data[j];
            }
            out[i] = (float) sum;
        }
        return out;
    }
}
