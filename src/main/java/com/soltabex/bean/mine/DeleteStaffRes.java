package com.soltabex.bean.mine;

/**
 * Payload of deleting a staff member; nothing in it is read, so it declares no fields.
 */
public class DeleteStaffRes {
}
