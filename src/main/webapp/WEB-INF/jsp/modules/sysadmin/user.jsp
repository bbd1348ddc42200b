<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Users</title></head><body>
<h1>Users</h1>
<p>The users: GET /app/adminuser/user with a header <code>Range: items=0-24</code>.
<a href="/app/rbac/role">Roles</a> <a href="/app/organization/org/org.html">Organizations</a></p>
<h2>Organizations</h2>
<ul>
<c:forEach items="${orgs}" var="org">
	<li><c:out value="${org.label}"/> (<c:out value="${org.code}"/>)</li>
</c:forEach>
</ul>
<h2>New user</h2>
<form method="post" action="/app/adminuser/user">
	<label>Username <input name="username"></label>
	<label>Password <input type="password" name="password"></label>
	<label>Display name <input name="displayName"></label>
	<label>Role ids (comma separated) <input name="roleIds"></label>
	<button type="submit">Add</button>
</form>
<h2>My password</h2>
<form method="post" action="/app/adminuser/changepsd.json">
	<label>Old password <input type="password" name="oldPsd"></label>
	<label>New password <input type="password" name="newPsd"></label>
	<button type="submit">Change</button>
</form>
</body></html>
