/*
 * Base view contract typed to BusinessEnterpriseBean, plus a parameterless onSuccess callback.
 */
package com.solvalia.app.view;

import com.solvalia.app.bean.BusinessEnterpriseBean;
import com.solvalia.app.view.personal.IBaseView;

public interface IBusinessEnterpriseView extends IBaseView<BusinessEnterpriseBean>{

	public void onSuccess();
}
