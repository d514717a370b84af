/* Stand-in for the channel aggregator SDK (fastaccess): what a Facebook share carries. */
package com.belrevex.open.fastaccess.channel.callback;

public enum FacebookShareType {
    IMAGE, LINK, VIDEO
}
