/*
 * Types the response payload as the nested Exists holder; its one boolean reads false when unset,
 * which is the same as an unregistered number.
 */
package com.uc56.core.API.courier.resp;

import com.uc56.core.API.BaseResp;

import java.io.Serializable;

/**
 * 手机号是否已注册: info 为 {"telephone_is_exist":true|false}
 */
public class UserIsexistsResp extends BaseResp<UserIsexistsResp.Exists> {

    public static class Exists implements Serializable {

        private boolean telephone_is_exist;

        public boolean isTelephone_is_exist() {
            return telephone_is_exist;
        }
    }
}
