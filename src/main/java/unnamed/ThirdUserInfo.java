/*
 * Holds a third-party login's fields, all public and unset until assigned. The strings start as
 * null, and expiresIn and type start at zero.
 */
package unnamed;

/**
 * The user of the last third-party login.
 */
public class ThirdUserInfo {
    public String token;
    public long expiresIn;
    public String username;
    public String thirdOpenId;
    public String profileUrl;
    public String gender;
    public String location;
    public String province;
    public String near;
    public String birthday;
    public int type;
    public String thsUsername;
    public String weixinUnionId;
}
