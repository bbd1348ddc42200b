<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Role users</title></head><body>
<h1>Role users</h1>
<c:forEach items="${orgs}" var="org">
	<h2><c:out value="${org.label}"/></h2>
	<form method="post" action="/app/rbac/role/${org.id}/newuserrole">
		<label>Role ids (comma separated) <input name="roleIds"></label>
		<label>User ids (comma separated) <input name="userIds"></label>
		<button type="submit">Link</button>
	</form>
	<form method="get" action="/app/rbac/role/userrole">
		<input type="hidden" name="orgid" value="${org.id}">
		<label>Role id <input name="id"></label> <button type="submit">User links of the role</button>
	</form>
	<form method="get" action="/app/rbac/role/user">
		<input type="hidden" name="orgid" value="${org.id}">
		<label>Role id <input name="id"></label> <button type="submit">Users of the role</button>
	</form>
	<form method="get" action="/app/rbac/role/export">
		<input type="hidden" name="orgid" value="${org.id}">
		<label>User id <input name="id"></label> <button type="submit">Roles the user may still get</button>
	</form>
</c:forEach>
<p><a href="/app/rbac/role">Roles</a></p>
</body></html>
