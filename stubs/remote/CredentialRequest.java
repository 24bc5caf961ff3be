package remote;

/**
 * Stand-in for the credential request of Google Play services' auth internals (obfuscated, not
 * public API), under the name the decompiled helper app/util2/PermissionUtil.java fills: an id and
 * value, or the alternative pair, and a flag.
 */
public class CredentialRequest {
    public String id;
    public String value;
    public String altId;
    public String altValue;
    public boolean flag;
}
