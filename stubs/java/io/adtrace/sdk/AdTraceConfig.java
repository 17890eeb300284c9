// Stand-in for the AdTrace attribution SDK's configuration (not served): it keeps what it is given.
package io.adtrace.sdk;

import android.content.Context;

public class AdTraceConfig {
    final Context context;
    final String appToken;
    final String environment;

    public AdTraceConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }
}
