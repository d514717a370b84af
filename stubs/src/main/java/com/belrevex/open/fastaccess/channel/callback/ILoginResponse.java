/* Stand-in for the channel aggregator SDK (fastaccess): the session check's answer. */
package com.belrevex.open.fastaccess.channel.callback;

import com.belrevex.open.fastaccess.channel.UserLoginResponse;

public interface ILoginResponse {
    void success(UserLoginResponse userLoginResponse);

    void fail(String message);
}
