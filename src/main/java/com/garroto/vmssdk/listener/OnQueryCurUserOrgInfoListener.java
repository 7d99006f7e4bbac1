/*
 * Delivers a result code with an OrganizationAttribute through onActorFinish.
 */
package com.garroto.vmssdk.listener;

import com.garroto.vmssdk.Model.OrganizationAttribute;

public interface OnQueryCurUserOrgInfoListener {
    void onActorFinish(int iResult, OrganizationAttribute organizationAttribute);
}
