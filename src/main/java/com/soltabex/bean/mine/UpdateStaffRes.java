package com.soltabex.bean.mine;

/**
 * Payload of updating a staff member; nothing in it is read, so it declares no fields.
 */
public class UpdateStaffRes {
}
