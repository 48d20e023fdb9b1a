/*
 * Base view callbacks for BusinessEnterpriseBean data, plus a no-argument success notification.
 */
package com.tordaVia.app.view;

import com.tordaVia.app.bean.BusinessEnterpriseBean;
import com.tordaVia.app.view.personal.IBaseView;

/**
 * 企业认证
 */

public interface IBusinessEnterpriseView extends IBaseView<BusinessEnterpriseBean> {
    void onSuccess();
}
