/*
 * Immutable value describing one server entry: address, the country text shown in the list, an
 * image resource id in con, a config file name, credentials and a delay figure. Equality compares
 * all seven fields. hashCode mixes the same fields with a multiply-by-31 chain, so two nodes built
 * from the same values behave as one in lists and sets.
 */
package app.vpn;

import java.util.Objects;

public final class Node {
    public final int con;
    public final String country;
    public final int delay;
    public final String ip;
    public final String ovpn;
    public final String userName;
    public final String userPwd;

    public Node(String ip, String country, int con, String ovpn, String userName, String userPwd, int delay) {
        this.ip = ip;
        this.country = country;
        this.con = con;
        this.ovpn = ovpn;
        this.userName = userName;
        this.userPwd = userPwd;
        this.delay = delay;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Node)) {
            return false;
        }
        Node node = (Node) obj;
        // Any single differing field, including delay, makes two nodes unequal; string fields
        // compare with Objects.equals, so null matches null.
        if (!Objects.equals(this.ip, node.ip) || !Objects.equals(this.country, node.country) || this.con != node.con || !Objects.equals(this.ovpn, node.ovpn) || !Objects.equals(this.userName, node.userName) || !Objects.equals(this.userPwd, node.userPwd) || this.delay != node.delay) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in the order ip, country, con, ovpn, userName, userPwd, delay,
        // multiplying the running total by 31 before each addition.
        return this.delay + ((this.userPwd.hashCode() + ((this.userName.hashCode() + ((this.ovpn.hashCode() + ((((this.country.hashCode() + (this.ip.hashCode() * 31)) * 31) + this.con) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("Node(ip=");
        builder.append(this.ip);
        builder.append(", country=");
        builder.append(this.country);
        builder.append(", con=");
        builder.append(this.con);
        builder.append(", ovpn=");
        builder.append(this.ovpn);
        builder.append(", userName=");
        builder.append(this.userName);
        builder.append(", userPwd=");
        builder.append(this.userPwd);
        builder.append(", delay=");
        builder.append(this.delay);
        builder.append(')');
        return builder.toString();
    }
}
