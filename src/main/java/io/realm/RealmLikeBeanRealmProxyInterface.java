/*
 * Declares a get and set pair for each of seven fields: five strings, plus a long time and an int
 * type.
 */
package io.realm;

public interface RealmLikeBeanRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$image();
    public void realmSet$image(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
    public String realmGet$content();
    public void realmSet$content(String value);
    /**
     * time and type are primitives, so unlike the string fields they can never hold null.
     */
    public long realmGet$time();
    public void realmSet$time(long value);
    public int realmGet$type();
    public void realmSet$type(int value);
}
