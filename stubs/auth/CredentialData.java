package auth;

/**
 * Stand-in for the credential options of Google Play services' auth internals (obfuscated, not
 * public API), under the name the decompiled helper app/util2/PermissionUtil.java reads: an id and
 * value, an alternative pair, and a flag.
 */
public class CredentialData {
    public String id;
    public String value;
    public String altId;
    public String altValue;
    public boolean flag;
}
