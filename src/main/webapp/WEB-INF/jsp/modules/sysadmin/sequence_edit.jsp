<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<!DOCTYPE html>
<html><head><title>Edit sequence</title></head><body>
<h1>Sequence <c:out value="${seq.code}"/></h1>
<form method="post" action="/app/config/sequence/update.json">
	<input type="hidden" name="id" value="${seq.id}">
	<label>Code <input name="code" value="<c:out value='${seq.code}'/>"></label>
	<label>Label <input name="label" value="<c:out value='${seq.label}'/>"></label>
	<label>Value <input name="value" value="${seq.value}"></label>
	<label>Reset every <select name="resetInterval">
		<option value="">never</option>
		<option value="d" ${seq.resetInterval == 'd' ? 'selected' : ''}>day</option>
		<option value="m" ${seq.resetInterval == 'm' ? 'selected' : ''}>month</option>
		<option value="y" ${seq.resetInterval == 'y' ? 'selected' : ''}>year</option>
	</select></label>
	<button type="submit">Save</button>
</form>
<p><a href="/app/config/sequence">Sequences</a></p>
</body></html>
