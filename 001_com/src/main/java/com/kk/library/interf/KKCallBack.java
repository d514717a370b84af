/*
 * Gives every ICallBack method an empty body, so subclasses override only the callbacks they need.
 * It also adds onSuccess and onFail overloads that take real-name and order response beans. The
 * class is abstract, so it has to be subclassed, for example as an anonymous class.
 */
package com.kk.library.interf;

import com.kk.library.model.KKDataBean;
import com.kk.library.model.KKOrderResponseBean;
import com.kk.library.model.KKPublicOrderResponseBean;
import com.kk.library.model.KKRealNameBean;

public abstract class KKCallBack implements ICallBack
{
    @Override
    public void onFail()
    {

    }

    @Override
    public void onFail(String msg)
    {

    }

    @Override
    public void onFailMsg(String msg)
    {

    }

    @Override
    public void onSuccess()
    {

    }

    @Override
    public void onSuccess(String msg)
    {

    }

    @Override
    public void onSuccessMsg(String msg)
    {

    }

    @Override
    public void loginOnSuccess(KKDataBean dataBean)
    {

    }

    /**
     * These overloads are not part of ICallBack, so callers reach them only through a KKCallBack
     * reference. Java picks the overload by the argument's static type, so a bare null passed to
     * onFail or onSuccess does not compile because more than one overload matches.
     */
    public void  onSuccess(KKRealNameBean kkRealNameBean)
    {

    }

    public void  onFail(KKOrderResponseBean kkOrderResponseBean)
    {

    }

    public void  onFail(KKPublicOrderResponseBean kkPublicOrderResponseBean)
    {

    }

    public void onSuccess(KKPublicOrderResponseBean kkPublicOrderResponseBean)
    {

    }

    public void onSuccess(KKOrderResponseBean kkOrderResponseBean)
    {

    }
}
