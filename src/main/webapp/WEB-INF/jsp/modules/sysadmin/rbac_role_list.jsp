<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Roles</title></head><body>
<h1>Roles</h1>
<table>
	<tr><th>Id</th><th>Label</th><th>Description</th><th>Enabled</th><th>Exported</th><th></th></tr>
<c:forEach items="${roleList}" var="role">
	<tr><td><c:out value="${role.id}"/></td><td><c:out value="${role.label}"/></td><td><c:out value="${role.description}"/></td>
		<td>${role.enableFlag}</td><td>${role.exportFlag}</td>
		<td><a href="/app/rbac/role/${role.id}/edit">Edit</a>
		<button onclick="fetch('/app/rbac/role/delete/${role.id}', {method: 'DELETE'}).then(function (r) { return r.text(); }).then(alert)">Delete</button>
		<a href="/app/rbac/role/include?id=${role.id}">Includes</a>
		<a href="/app/rbac/role/inclusion?id=${role.id}">May include</a>
		<a href="/app/rbac/role/extension?id=${role.id}">Included by</a>
		<form method="post" action="/app/rbac/role/${role.id}/operate">
			<label>Role id <input name="id"></label>
			<select name="flag"><option value="false">include</option><option value="true">exclude</option></select>
			<button type="submit">Go</button>
		</form>
		<form method="post" action="/app/rbac/role/${role.id}/permission">
			<label>Function group id <input name="id"></label> <button type="submit">Add permission</button>
		</form>
		<form method="post" action="/app/rbac/role/${role.id}/newPermission">
			<label>Function group ids (comma separated) <input name="pids"></label> <button type="submit">Toggle permissions</button>
		</form></td></tr>
</c:forEach>
</table>
<p><a href="/app/rbac/role">Roles</a> <a href="/app/rbac/role/new">New role</a></p>
</body></html>
