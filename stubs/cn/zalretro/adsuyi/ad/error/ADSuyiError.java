// Stand-in for the ADSuyi ad SDK (cn.zalretro.adsuyi.ad.error.ADSuyiError), not served: why a load
// or a render failed.
package cn.zalretro.adsuyi.ad.error;

public class ADSuyiError {

    /** The load found no ad to give. */
    public static final int NO_AD = -1;
    /** The ad was already released when it was to be shown. */
    public static final int AD_RELEASED = -2;

    private final int code;
    private final String error;

    public ADSuyiError(int code, String error) {
        this.code = code;
        this.error = error;
    }

    @Override
    public String toString() {
        return "ADSuyiError{code=" + code + ", error='" + error + "'}";
    }
}
