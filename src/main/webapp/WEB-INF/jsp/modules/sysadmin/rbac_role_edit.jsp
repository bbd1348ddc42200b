<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit role</title></head><body>
<h1>Role <c:out value="${role.id}"/></h1>
<form method="post" action="/app/rbac/role/${role.id}/edit">
	<label>Label <input name="label" value="<c:out value='${role.label}'/>"></label>
	<label>Description <input name="description" value="<c:out value='${role.description}'/>"></label>
	<label><input type="checkbox" name="enableFlag" value="true" ${role.enableFlag ? 'checked' : ''}> Enabled</label>
	<input type="hidden" name="_enableFlag" value="on">
	<label><input type="checkbox" name="exportFlag" value="true" ${role.exportFlag ? 'checked' : ''}> Exported</label>
	<input type="hidden" name="_exportFlag" value="on">
	<button type="submit">Save</button>
</form>
<p><a href="/app/rbac/role">Roles</a></p>
</body></html>
