<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Roles</title></head><body>
<h1>Roles</h1>
<p><a href="/app/rbac/role/export/list">Exported roles</a>
<a href="/app/rbac/role/inclusion/list">Included roles</a>
<a href="/app/rbac/role/disable/list">Disabled roles</a>
<a href="/app/rbac/role/new">New role</a>
<a href="/app/rbac/role/permission">Permissions</a>
<a href="/app/rbac/role/userpage">Role users</a></p>
<h2>Organizations</h2>
<ul>
<c:forEach items="${orgs}" var="org">
	<li><c:out value="${org.label}"/> (<c:out value="${org.id}"/>)</li>
</c:forEach>
</ul>
<h2>Modules</h2>
<ul>
<c:forEach items="${modules}" var="module">
	<li><c:out value="${module.id}"/>:
	<c:forEach items="${module.groups}" var="group"> <c:out value="${group.name}"/> (<c:out value="${group.id}"/>)</c:forEach></li>
</c:forEach>
</ul>
</body></html>
