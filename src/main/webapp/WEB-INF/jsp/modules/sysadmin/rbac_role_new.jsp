<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>New role</title></head><body>
<h1>New role</h1>
<form method="post" action="/app/rbac/role/new">
	<label>Id <input name="id"></label>
	<label>Label <input name="label"></label>
	<label>Description <input name="description"></label>
	<label><input type="checkbox" name="enableFlag" value="true" checked> Enabled</label>
	<input type="hidden" name="_enableFlag" value="on">
	<label><input type="checkbox" name="exportFlag" value="true"> Exported</label>
	<input type="hidden" name="_exportFlag" value="on">
	<label>Sort number <input name="sortNumber" value="0"></label>
	<button type="submit">Add</button>
</form>
<p><a href="/app/rbac/role">Roles</a></p>
</body></html>
