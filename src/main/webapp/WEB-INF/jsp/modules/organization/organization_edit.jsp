<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit organization</title></head><body>
<h1>Organization <c:out value="${org.id}"/></h1>
<form method="post" action="/app/organization/org/${org.id}/edit.do">
	<label>Label <input name="label" value="<c:out value='${org.label}'/>"></label>
	<label>Code <input name="code" value="<c:out value='${org.code}'/>"></label>
	<label><input type="checkbox" name="activeFlag" value="true" ${org.activeFlag ? 'checked' : ''}> Active</label>
	<input type="hidden" name="_activeFlag" value="on">
	<button type="submit">Save</button>
</form>
<p><a href="/app/organization/org/${org.id}/new.html">New organization under it</a>
<a href="/app/organization/org/org.html">Organizations</a></p>
</body></html>
