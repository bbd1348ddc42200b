<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Role permissions</title></head><body>
<h1>Modules and their function groups</h1>
<p>A role's permission tree: GET /app/rbac/role/{role id}/permission/groups?mid={module id}.</p>
<c:forEach items="${modules}" var="module">
	<h2><c:out value="${module.id}"/></h2>
	<ul>
	<c:forEach items="${module.groups}" var="group">
		<li><c:out value="${group.name}"/> (<c:out value="${group.id}"/>)
		<ul><c:forEach items="${group.groups}" var="child"><li><c:out value="${child.name}"/> (<c:out value="${child.id}"/>)</li></c:forEach></ul></li>
	</c:forEach>
	</ul>
</c:forEach>
<p><a href="/app/rbac/role">Roles</a></p>
</body></html>
