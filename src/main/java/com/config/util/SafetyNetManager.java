/*
 * Singleton that requests SafetyNet attestation tokens, caches the returned JWS string and decodes
 * it to track its issue time and its ctsProfileMatch and basicIntegrity verdicts. fetchToken is
 * the entry point. It returns the cached token while it is fresh, reports a failed verdict or a
 * parse error, and otherwise calls fetchSafetyNetToken. That method attests using a
 * random-plus-package nonce and the Firebase API key. setToken stores the result, and initJWTData
 * copies its claims into fields that isTokenExpire and later fetchToken calls read. Every callback
 * passes true as isFromServer, and error messages travel in the token parameter.
 */
package com.config.util;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.safetynet.SafetyNet;
import com.google.android.gms.safetynet.SafetyNetApi;
import com.google.android.gms.safetynet.SafetyNetClient;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;

import jwtdecoder.JwtDecoder;
import jwt.DecodedJwt;
import jwt.JwtClaim;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Random;

public class SafetyNetManager {

    /**
     * Last successful decode. A later failed decode leaves it unchanged.
     */
    private DecodedJwt decodedJWT;
    /**
     * Token issue time in milliseconds, taken from the timestampMs claim. It stays 0 until a token
     * supplies that claim.
     */
    private double initTokenTime = 0d;
    /**
     * Both verdicts default to true, so fetchToken's verdict checks pass before any token has been
     * decoded.
     */
    private boolean ctsProfileMatch = true;
    private boolean basicIntegrity = true;
    /**
     * Set when decoding fails and never cleared here. After that, fetchToken always reports "Error
     * in Parsing Token" and never attests again.
     */
    private boolean errorParsingToken = false;
    private Activity activity;
    private SafetyNetClient safetyNetClient;
    private String token;
    private static SafetyNetManager safetyNetManager;

    /**
     * Only the first call constructs the instance. Later calls swap the activity, but an already
     * created safetyNetClient keeps the activity it was built from.
     */
    public static SafetyNetManager getInstance(Activity activity){
        if(safetyNetManager == null){
            safetyNetManager = new SafetyNetManager(activity);
        }
        safetyNetManager.activity = activity;
        return safetyNetManager;
    }

    private SafetyNetManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void fetchSafetyNetToken(int refreshTimeMS, OnSafetyNetListener listener) {
        try {
            SafetyNetClient safetyNetClient = getSafetyNetClient();
            if(safetyNetClient != null) {
                // Attests only when the cached token is stale and no parse error has been
                // recorded. Otherwise nothing happens and the listener is not called.
                if (isTokenExpire(refreshTimeMS) && !errorParsingToken) {
                    safetyNetClient.attest(getNonce(), FirebaseApp.getInstance().getOptions().getApiKey())
                        .addOnCompleteListener(task -> {
                            if(task.isComplete()) {
                                if (task.isSuccessful()) {
                                    // Indicates communication with the service was successful.
                                    // Use result.getJwsResult() to get the result data.
                                    SafetyNetApi.AttestationResponse result = task.getResult();
                                    String jwsResult = result.getJwsResult();
                                    setToken(jwsResult);
                                    if (listener != null) listener.onComplete(true, token);
                                } else {
                                    // An error occurred while communicating with the service.
                                    if (listener != null && task.getException() != null) {
                                        String error = task.getException().getMessage();
                                        listener.onComplete(true, error);
                                    }
                                }
                            }
                        });
                }
            }
        }catch (Exception e){
            // Failures while starting the request are only printed, and the listener is not
            // notified.
            e.printStackTrace();
        }
    }

    public void fetchToken(SafetyNetSetting safetyNetJSON, OnSafetyNetListener listener){
        if(listener != null) {
            if (safetyNetJSON == null) {
                listener.onComplete(true, "SafetyNetSetting JSON is null or class");
                return;
            }
            // Example: with timestampMs 1000000 and refreshTimeMS 60000, the cached token is
            // served until the clock reaches 1060000.
            if (isTokenExpire(safetyNetJSON.getRefreshTimeMS()) && !errorParsingToken) {
                // A setting that requires a verdict fails fast when the last token reported that
                // verdict false, so no new attestation is made.
                if (safetyNetJSON.isCtsProfileMatch() && !ctsProfileMatch) {
                    listener.onComplete(true, "ctsProfileMatch is false");
                } else if (safetyNetJSON.isBasicIntegrity() && !basicIntegrity) {
                    listener.onComplete(true, "basicIntegrity is false");
                } else {
                    fetchSafetyNetToken(safetyNetJSON.getRefreshTimeMS(), listener);
                }
            } else if(!errorParsingToken) {
                listener.onComplete(true, token);
            } else{
                listener.onComplete(true, "Error in Parsing Token");
            }

        }
    }

    /**
     * Nonce data is "<packageName>_<currentMillis>". Without an activity, an empty nonce is sent.
     */
    private byte[] getNonce() {
        if(activity == null) return new byte[0];
        String packageNameStr = activity.getPackageName();
        String timeMilliStr = String.valueOf(System.currentTimeMillis());
        StringBuilder nonceData = new StringBuilder();
        nonceData.append(packageNameStr)
                .append("_")
                .append(timeMilliStr);
        return getRequestNonce(nonceData.toString());
    }

    /**
     * Layout is 24 SecureRandom bytes followed by the data bytes in the platform default charset,
     * so each nonce differs even within the same millisecond.
     */
    private byte[] getRequestNonce(String data) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] array = new byte[24];
        mRandom.nextBytes(array);

        try {
            bytes.write(array);
            bytes.write(data.getBytes());
        }catch (IOException ex){
            return null;
        }

        return bytes.toByteArray();
    }

    /**
     * Initialised when the instance is constructed, before any method can use it, even though it
     * is declared here.
     */
    private final Random mRandom = new SecureRandom();

    /**
     * Decodes the token again on every call, so each isTokenExpire and initJWTData call repeats
     * the work.
     */
    public DecodedJwt getDecodedJWT() {
        if(!TextUtils.isEmpty(token)) {
            try {
                decodedJWT = JwtDecoder.decode(token);
            } catch (Exception ex) {
                errorParsingToken = true;
                ex.printStackTrace();
            }
        }
        return decodedJWT;
    }

    private void initJWTData(){
        if(getDecodedJWT() != null){
            try {
                JwtClaim timeStampMSClaim = getDecodedJWT().getClaim("timestampMs");
                if (timeStampMSClaim != null) {
                    try {
                        // Each claim is read through its string form. If parsing fails, the field
                        // keeps its previous value.
                        initTokenTime = Double.parseDouble(String.valueOf(timeStampMSClaim));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                JwtClaim ctsProfileMatchClaim = getDecodedJWT().getClaim("ctsProfileMatch");
                if (ctsProfileMatchClaim != null) {
                    try {
                        // Boolean.parseBoolean yields false for any text other than "true" in any
                        // case, which then blocks fetchToken when the setting requires this
                        // verdict.
                        ctsProfileMatch = Boolean.parseBoolean(String.valueOf(ctsProfileMatchClaim));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                JwtClaim basicIntegrityClaim = getDecodedJWT().getClaim("basicIntegrity");
                if (basicIntegrityClaim != null) {
                    try {
                        basicIntegrity = Boolean.parseBoolean(String.valueOf(basicIntegrityClaim));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    /**
     * A decoded token is expired once now >= initTokenTime + refreshTimeMS. With initTokenTime
     * still 0, a token always counts as expired.
     */
    public boolean isTokenExpire(int refreshTimeMS){
        DecodedJwt jwt = getDecodedJWT();
        if(jwt != null) {
            double timeMilli = System.currentTimeMillis();
            return !(initTokenTime + refreshTimeMS > timeMilli);
        } else {
            // With no decodable token, this returns true so a fetch is attempted, unless a parse
            // error was recorded.
            return !errorParsingToken;
        }
    }
    /**
     * Created lazily from the current activity. It stays null while no activity is set.
     */
    public SafetyNetClient getSafetyNetClient(){
        if(safetyNetClient == null) {
            if(activity != null){
                safetyNetClient = SafetyNet.getClient(activity);
            }
        }
        return safetyNetClient;
    }

    public void setToken(String token){
        this.token = token;
        // The verdict and issue-time fields are refreshed from the new token's claims.
        initJWTData();
    }


    public interface OnSafetyNetListener{
        void onComplete(boolean isFromServer, String token);
    }
}
