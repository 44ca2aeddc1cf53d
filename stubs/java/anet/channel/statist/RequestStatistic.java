// Stand-in for anet.channel.statist.RequestStatistic (Alibaba networksdk): per-request statistics.
package anet.channel.statist;

public class RequestStatistic {
}
