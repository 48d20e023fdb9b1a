package com.solvalia.app.view.personal;

import com.solvalia.app.bean.ResultAPI;
import com.solvalia.app.bean.SecondHouseBean;

/**
 * 
 * 二手房资源
 *
 */
public interface ISecondHouseView extends IBaseView<ResultAPI<SecondHouseBean>>{
	
}
