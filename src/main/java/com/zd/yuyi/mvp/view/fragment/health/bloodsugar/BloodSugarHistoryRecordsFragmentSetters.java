/*
 * Writes a User and a BloodPressureRequest straight into the package-visible user and presenter
 * fields of BloodSugarHistoryRecordsFragment, so another class can supply these two dependencies
 * without a constructor.
 */
package com.zd.yuyi.mvp.view.fragment.health.bloodsugar;

import app.device.request.BloodPressureRequest;

import com.zd.yuyi.repository.entity.user.User;

/**
 * Injects dependencies into BloodSugarHistoryRecordsFragment.
 */
public final class BloodSugarHistoryRecordsFragmentSetters {

	public static void setUser(BloodSugarHistoryRecordsFragment target, User user) {
		target.user = user;
	}

	public static void setRecordPresenter(BloodSugarHistoryRecordsFragment target, BloodPressureRequest recordPresenter) {
		target.presenter = recordPresenter;
	}
}
