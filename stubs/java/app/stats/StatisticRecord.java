// Stand-in for anetwork.channel.statist.StatisticData (Alibaba networksdk), imported here under its
// obfuscated name: the serializable statistics carried by finish events and responses.
package app.stats;

import java.io.Serializable;

public class StatisticRecord implements Serializable {
}
