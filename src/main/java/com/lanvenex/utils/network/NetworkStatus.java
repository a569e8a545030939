/*
 * Mutable holder for a network's type, status, IP and hex code strings, with plain getters and
 * setters and a readable toString.
 */
package com.lanvenex.utils.network;

public class NetworkStatus {
    private String IP;
    private String hexCode;
    private String status;
    private String type;

    public String getHexCode() {
        return this.hexCode;
    }

    public String getIP() {
        return this.IP;
    }

    public String getStatus() {
        return this.status;
    }

    public String getType() {
        return this.type;
    }

    public void setHexCode(String value) {
        this.hexCode = value;
    }

    public void setIP(String value) {
        this.IP = value;
    }

    public void setStatus(String value) {
        this.status = value;
    }

    public void setType(String value) {
        this.type = value;
    }

    @Override
    public String toString() {
        // Fields that were never set print as "null". No space comes before "hexCode:".
        return "type:" + this.type + " status:" + this.status + " IP:" + this.IP + "hexCode:" + this.hexCode;
    }
}
