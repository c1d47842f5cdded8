// Stand-in for SafetyNet (com.google.android.gms.safetynet), which is not served: attestation is never available.
package com.google.android.gms.safetynet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SafetyNetClient {
    SafetyNetClient() {
    }

    /** No attestation service is reachable: the task fails. */
    public Task<SafetyNetApi.AttestationResponse> attest(byte[] nonce, String apiKey) {
        // Always fails; the real client asks Google Play services to attest.
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "SafetyNet unavailable")));
    }
}
