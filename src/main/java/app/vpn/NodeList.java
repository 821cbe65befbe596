/*
 * Builds a fixed catalogue of server nodes once, in a static initializer, and exposes it as a
 * shared mutable ArrayList. Entries come in pairs that share one address and config file but carry
 * different city names. Each entry gets its own random delay when the class loads, so those
 * figures stay the same for the whole process.
 */
package app.vpn;

import com.lorravik.parrottalkvpn.vpn.R;

import java.util.ArrayList;
import java.util.Random;

import kotlin.collections.CollectionsKt;

public final class NodeList {
    public static final NodeList instance;
    public static final ArrayList<Node> nodes;

    static {
        // The instance is created first because randomDelay is an instance method that the node
        // literals below call.
        NodeList nodeList = new NodeList();
        instance = nodeList;
        Node[] nodeArr = {new Node("203.0.113.1", "US - Los Angeles", R.mipmap.us, "client17-us.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.1", "US - Virginia", R.mipmap.us, "client17-us.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.2", "US - Phoenix", R.mipmap.us, "client017-us.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.2", "US - Miami", R.mipmap.us, "client017-us.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.3", "US - New Jersey", R.mipmap.us, "client67-us.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.3", "US - Chicago", R.mipmap.us, "client67-us.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.4", "AU - Adelaide", R.mipmap.au, "client62-au.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.4", "AU - Sydney", R.mipmap.au, "client62-au.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.5", "JP - Tokyo", R.mipmap.jp, "client50-jp.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.5", "JP - Osaka", R.mipmap.jp, "client50-jp.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.6", "DE - Frankfurt", R.mipmap.de, "client135-de.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.6", "DE - Dortmund", R.mipmap.de, "client135-de.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.7", "FR - Strasbourg", R.mipmap.fr, "client5-fr.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.7", "FR - Grenoble", R.mipmap.fr, "client5-fr.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.8", "GB - London", R.mipmap.gb, "client143-gb.ovpn", "", "", nodeList.randomDelay()), new Node("203.0.113.8", "GB - Leicester", R.mipmap.gb, "client143-gb.ovpn", "", "", nodeList.randomDelay())};
        // Sixteen entries, wrapped in a mutable ArrayList.
        nodes = CollectionsKt.arrayListOf(nodeArr);
    }

    // Delay shown for a node: a random value, not a measurement.
    public final int randomDelay() {
        // nextInt(880) gives 0 to 879 inclusive, so values above 600 are possible and reach the
        // adapter's top color band.
        return new Random().nextInt(880);
    }
}
