/*
 * Holds constants for certificate handling: the keyId sent when no server certificate id is
 * stored, and the folder name that UmfContext.init creates.
 */
package com.evrera.pay.code;

public final class CodeConstants {

    /**
     * keyId sent while no server certificate id ("txcaid") is stored, i.e. for the preset
     * certificate. Placeholder: the server's id for the preset certificate is not known.
     */
    public static final String DEFAULT_KEY_ID = "PRESET_CERT_KEY_ID_PLACEHOLDER";

    /**
     * Folder under the app's files dir that holds the server's certificate (tx.cert.crt).
     */
    public static final String CERT_DIR = "umfcert";

    private CodeConstants() {
    }
}
