/*
 * Represents a room participant by peer id, display name and role, plus two content-control flags.
 * The role string drives the is* predicates. They compare case-sensitively and all return false
 * for a null or unknown role. Identity rests on peerId alone: equals and hashCode ignore every
 * other field, so two objects with the same peer id but different names or roles match in sets and
 * maps.
 */
package com.bradanex.vvroom.modles;

import com.bradanex.vvroom.utils.HashCodeHelper;

public class VVUser {
    public static final String ROLE_TEACHER = "teacher";
    public static final String ROLE_TUTOR = "tutor";
    public static final String ROLE_STUDENT = "student";
    public static final String ROLE_VISITOR = "visitor";
    public static final String ROLE_ADMIN = "admin";
    private String role;
    private String peerId;
    private String displayName;
    private boolean canControlContent;
    private boolean requestControlContent;


    public VVUser() {
    }

    public VVUser(String peerId) {
        this.peerId = peerId;
    }

    public VVUser(String displayName, String peerId, String role) {
        this.displayName = displayName;
        this.peerId = peerId;
        this.role = role;
    }

    /**
     * Copies the name, role and peer id; both content-control flags start false in the copy.
     */
    public VVUser(VVUser user){
        this.displayName = user.displayName;
        this.role = user.role;
        this.peerId = user.peerId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getPeerId() {
        return peerId;
    }

    public void setPeerId(String peerId) {
        this.peerId = peerId;
    }

    public boolean isCanControlContent() {
        return canControlContent;
    }

    public void setCanControlContent(boolean canControlContent) {
        this.canControlContent = canControlContent;
    }

    public boolean isRequestControlContent() {
        return requestControlContent;
    }

    public void setRequestControlContent(boolean requestControlContent) {
        this.requestControlContent = requestControlContent;
    }

    public boolean isTeacher(){
        return ROLE_TEACHER.equals(role);
    }

    public boolean isTutor(){
        return ROLE_TUTOR.equals(role);
    }

    public boolean isStudent(){
        return ROLE_STUDENT.equals(role);
    }

    public boolean isVisitor(){
        return ROLE_VISITOR.equals(role);
    }

    public boolean isAdmin(){
        return ROLE_ADMIN.equals(role);
    }

    /**
     * Teachers and tutors count here. Admins belong to neither this group nor
     * isNeedPermissionGrant.
     */
    public boolean isPermissionManager(){
        return isTeacher() || isTutor();
    }

    public boolean isNeedPermissionGrant(){
        return isStudent() || isVisitor();
    }
    /**
     * The video list takes teachers, tutors and students, and the member list adds visitors.
     * Admins appear in neither list.
     */
    public boolean shouldDispalyInVideoList() {return isTeacher() || isTutor() || isStudent();}
    public boolean shouldDispalyInMemberList() {return isTeacher() || isTutor() || isStudent() || isVisitor();}

    @Override
    public boolean equals(Object obj) {
        if(this.peerId == null ) return false;

        if(obj != null && obj instanceof VVUser){
            VVUser user = (VVUser) obj;
            return this.peerId.equals(user.getPeerId());
        }

        return false;
    }

    @Override
    public int hashCode() {
        int hash = 23;
        hash = HashCodeHelper.combineHash(hash, peerId);
        return hash;
    }
}
