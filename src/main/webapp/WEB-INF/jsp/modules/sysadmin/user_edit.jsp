<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit user</title></head><body>
<h1>User <c:out value="${user.username}"/></h1>
<form method="post" action="/app/adminuser/user/${user.id}">
	<label>Display name <input name="displayName" value="<c:out value='${user.displayName}'/>"></label>
	<label><input type="checkbox" name="activeFlag" value="true" ${user.activeFlag ? 'checked' : ''}> Active</label>
	<input type="hidden" name="_activeFlag" value="on">
	<label><input type="checkbox" name="expiredFlag" value="true" ${user.expiredFlag ? 'checked' : ''}> Expired</label>
	<input type="hidden" name="_expiredFlag" value="on">
	<label><input type="checkbox" name="lockedFlag" value="true" ${user.lockedFlag ? 'checked' : ''}> Locked</label>
	<input type="hidden" name="_lockedFlag" value="on">
	<label>Role ids without an organization (comma separated) <input name="roleIds" value="<c:forEach items='${user.userRoles}' var='ur'><c:if test='${ur.organization == null}'><c:out value='${ur.role.id}'/>,</c:if></c:forEach>"></label>
	<button type="submit">Save</button>
</form>
<form method="post" action="/app/adminuser/rpassword/${user.id}">
	<button type="submit">Reset password</button>
</form>
<p><a href="/app/adminuser/${user.id}/roles.html">Roles</a>
<button onclick="fetch('/app/adminuser/user/${user.id}/delete.json', {method: 'DELETE'}).then(function (r) { return r.text(); }).then(alert)">Delete</button>
<a href="/app/adminuser/role.html">Users</a></p>
</body></html>
